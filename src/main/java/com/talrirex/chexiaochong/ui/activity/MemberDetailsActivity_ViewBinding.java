/*
 * Connects MemberDetailsActivity's view fields to the views of its layout. The constructor looks
 * each id up under a source view and stores the result, cast to the field's type, straight into
 * the activity's fields; unbind later sets them all to null. The target reference is kept so
 * unbind knows which activity to clear. It is dropped on the first unbind, so a second call fails
 * instead of doing nothing.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

/**
 * The activity fields this class writes must stay non-private, since they are assigned from here
 * within the same package.
 */
public class MemberDetailsActivity_ViewBinding implements Unbinder {
  private MemberDetailsActivity target;

  public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MemberDetailsActivity_ViewBinding(MemberDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field text names the field in that error. Each view field added to the activity needs
    // a matching line here and a matching null in unbind.
    target.levelTypeImage = Utils.findRequiredViewAsType(source, R.id.level_type_image, "field 'levelTypeImage'", ImageView.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TextView.class);
    target.userTime = Utils.findRequiredViewAsType(source, R.id.user_time, "field 'userTime'", TextView.class);
    target.memberIntroduceHelpTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_help_title, "field 'memberIntroduceHelpTitle'", TextView.class);
    target.memberIntroduceHelpInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_help_info, "field 'memberIntroduceHelpInfo'", TextView.class);
    target.memberIntroduceHelpLayout = Utils.findRequiredViewAsType(source, R.id.member_introduce_help_layout, "field 'memberIntroduceHelpLayout'", LinearLayout.class);
    target.memberIntroduceOilTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_oil_title, "field 'memberIntroduceOilTitle'", TextView.class);
    target.memberIntroduceOilInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_oil_info, "field 'memberIntroduceOilInfo'", TextView.class);
    target.memberIntroduceOilLayout = Utils.findRequiredViewAsType(source, R.id.member_introduce_oil_layout, "field 'memberIntroduceOilLayout'", LinearLayout.class);
    target.memberIntroduceShoppingTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_shopping_title, "field 'memberIntroduceShoppingTitle'", TextView.class);
    target.memberIntroduceShoppingInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_shopping_info, "field 'memberIntroduceShoppingInfo'", TextView.class);
    target.memberIntroduceShoppingLayout = Utils.findRequiredViewAsType(source, R.id.member_introduce_shopping_layout, "field 'memberIntroduceShoppingLayout'", LinearLayout.class);
    target.memberIntroduceInvitationTitle = Utils.findRequiredViewAsType(source, R.id.member_introduce_invitation_title, "field 'memberIntroduceInvitationTitle'", TextView.class);
    target.memberIntroduceInvitationInfo = Utils.findRequiredViewAsType(source, R.id.member_introduce_invitation_info, "field 'memberIntroduceInvitationInfo'", TextView.class);
    target.memberIntroduceInvitationLayout = Utils.findRequiredViewAsType(source, R.id.member_introduce_invitation_layout, "field 'memberIntroduceInvitationLayout'", LinearLayout.class);
    // The fields cheLayout, cheTitle and cheInfo map to ids with a member_che prefix, so here the
    // field names and the id names differ.
    target.cheLayout = Utils.findRequiredViewAsType(source, R.id.member_che_layout, "field 'cheLayout'", LinearLayout.class);
    target.cheTitle = Utils.findRequiredViewAsType(source, R.id.member_che_title, "field 'cheTitle'", TextView.class);
    target.cheInfo = Utils.findRequiredViewAsType(source, R.id.member_che_info, "field 'cheInfo'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    MemberDetailsActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    // Nulling the view fields drops the activity's references to its views even while the activity
    // object itself is still referenced elsewhere.
    target.levelTypeImage = null;
    target.userAccount = null;
    target.userTime = null;
    target.memberIntroduceHelpTitle = null;
    target.memberIntroduceHelpInfo = null;
    target.memberIntroduceHelpLayout = null;
    target.memberIntroduceOilTitle = null;
    target.memberIntroduceOilInfo = null;
    target.memberIntroduceOilLayout = null;
    target.memberIntroduceShoppingTitle = null;
    target.memberIntroduceShoppingInfo = null;
    target.memberIntroduceShoppingLayout = null;
    target.memberIntroduceInvitationTitle = null;
    target.memberIntroduceInvitationInfo = null;
    target.memberIntroduceInvitationLayout = null;
    target.cheLayout = null;
    target.cheTitle = null;
    target.cheInfo = null;
    target.nestedScrollView = null;
  }
}
