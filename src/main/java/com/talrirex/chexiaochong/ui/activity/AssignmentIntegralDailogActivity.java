/*
 * Shows a full-screen dialog with the amount of 车游宝 taken from the "content" extra, over an
 * activity that sets no layout of its own. Either the close or the examine button dismisses the
 * dialog and finishes the activity with a slide animation; examine first opens MyIntegralActivity.
 */
package com.talrirex.chexiaochong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.talrirex.chexiaochong.R;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnBindViewListener;
import com.timmy.tdialog.listener.OnViewClickListener;

public class AssignmentIntegralDailogActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        intent.getStringExtra("title");
        // final so the bind listener can read it; a missing extra is shown as "null车游宝".
        final String content = intent.getStringExtra("content");

        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_roll_in_integral)
                .setScreenHeightAspect(AssignmentIntegralDailogActivity.this, 1.0f)
                .setScreenWidthAspect(AssignmentIntegralDailogActivity.this, 1.0f)
                .setDialogAnimationRes(R.style.home_dialog_ad)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView textView = viewHolder.getView(R.id.tv_integral);
                        textView.setText(content + "车游宝");
                    }
                })
                .addOnClickListener(R.id.btn_close, R.id.btn_examine)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // Only btn_examine gets extra handling; btn_close goes straight to the
                        // shared dismiss-and-finish steps below.
                        switch (view.getId()) {
                            case R.id.btn_examine:
                                Intent intent = new Intent(AssignmentIntegralDailogActivity.this, MyIntegralActivity.class);
                                startActivity(intent);
                                break;
                        }
                        tDialog.dismiss();
                        AssignmentIntegralDailogActivity.this.finish();
                        // Called right after finish so the closing transition uses slide_up and
                        // slide_down instead of the default.
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
                    }
                })
                .create()
                .show();
    }
}
