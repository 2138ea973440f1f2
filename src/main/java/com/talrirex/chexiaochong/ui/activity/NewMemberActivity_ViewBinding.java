/*
 * Connects the view fields of NewMemberActivity to its layout views by id, and clears them on
 * unbind. The one-argument constructor uses the window's decor view as the search root, and the
 * other accepts any root view. Every lookup is required and checked against the given class, so a
 * layout missing one of these ids, or holding a different view type there, makes binding fail at
 * construction. unbind nulls the target reference first and then every field, and a second call
 * throws IllegalStateException.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewMemberActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null here means the bindings are already cleared.
   */
  private NewMemberActivity target;

  public NewMemberActivity_ViewBinding(NewMemberActivity target) {
    // The decor view is only a usable root once the activity's content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public NewMemberActivity_ViewBinding(NewMemberActivity target, View source) {
    this.target = target;

    // Despite its name, ultraViewPager is bound as a standard support ViewPager, so the activity
    // can only use ViewPager methods on it.
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", ViewPager.class);
    // The portrait is typed as CircleImageView, so the view under iv_portrait in the layout must
    // be that class.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.memberCheck = Utils.findRequiredViewAsType(source, R.id.tv_member_check, "field 'memberCheck'", TextView.class);
    target.levelTitle = Utils.findRequiredViewAsType(source, R.id.member_level_title, "field 'levelTitle'", TextView.class);
    target.memberIntroduceHelpTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_help_title, "field 'memberIntroduceHelpTitle'", TextView.class);
    target.memberIntroduceHelpInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_help_info, "field 'memberIntroduceHelpInfo'", TextView.class);
    target.memberIntroduceOilTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_oil_title, "field 'memberIntroduceOilTitle'", TextView.class);
    target.memberIntroduceOilInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_oil_info, "field 'memberIntroduceOilInfo'", TextView.class);
    target.memberIntroduceShoppingTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_shopping_title, "field 'memberIntroduceShoppingTitle'", TextView.class);
    target.memberIntroduceShoppingInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_shopping_info, "field 'memberIntroduceShoppingInfo'", TextView.class);
    target.memberIntroduceInvitationTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_invitation_title, "field 'memberIntroduceInvitationTitle'", TextView.class);
    target.memberIntroduceInvitationInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_invitation_info, "field 'memberIntroduceInvitationInfo'", TextView.class);
    // homeRoot points at home_wonderful_root, a NestedScrollView, so the field name and the id do
    // not match.
    target.homeRoot = Utils.findRequiredViewAsType(source, R.id.home_wonderful_root, "field 'homeRoot'", NestedScrollView.class);
    target.cheLayout = Utils.findRequiredViewAsType(source, R.id.member_che_layout, "field 'cheLayout'", LinearLayout.class);
    target.cheTitle = Utils.findRequiredViewAsType(source, R.id.member_che_title, "field 'cheTitle'", TextView.class);
    target.cheInfo = Utils.findRequiredViewAsType(source, R.id.member_che_info, "field 'cheInfo'", TextView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    // Each of the three share buttons is bound as a TextView: weiShare to share_we_chat, pengShare
    // to share_peng_you and qrCodeShare to share_qrcode.
    target.weiShare = Utils.findRequiredViewAsType(source, R.id.share_we_chat, "field 'weiShare'", TextView.class);
    target.pengShare = Utils.findRequiredViewAsType(source, R.id.share_peng_you, "field 'pengShare'", TextView.class);
    target.qrCodeShare = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'qrCodeShare'", TextView.class);
    // vipLayout is the only RelativeLayout binding here; changing the container type in the layout
    // requires changing this class argument too.
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.vip_level_layout, "field 'vipLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewMemberActivity target = this.target;
    // Guards against a double unbind by reading target before it is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field in the same set that the constructor assigned; a field added in one place
    // must be added in the other.
    target.ultraViewPager = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.memberCheck = null;
    target.levelTitle = null;
    target.memberIntroduceHelpTitle = null;
    target.memberIntroduceHelpInfo = null;
    target.memberIntroduceOilTitle = null;
    target.memberIntroduceOilInfo = null;
    target.memberIntroduceShoppingTitle = null;
    target.memberIntroduceShoppingInfo = null;
    target.memberIntroduceInvitationTitle = null;
    target.memberIntroduceInvitationInfo = null;
    target.homeRoot = null;
    target.cheLayout = null;
    target.cheTitle = null;
    target.cheInfo = null;
    target.llPoint = null;
    target.weiShare = null;
    target.pengShare = null;
    target.qrCodeShare = null;
    target.vipLayout = null;
  }
}
