/* Stand-in for the Matisse image picker (com.zhihu.matisse.Matisse): starts the stand-in picker
 * (com.zhihu.matisse.ui.MatisseActivity) from an activity or a support fragment (whose
 * onActivityResult then gets the result) and reads the Uris and paths it picked. */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity mActivity;
    private final Fragment mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this);
    }

    Activity getActivity() {
        return mActivity;
    }

    /**
     * The fragment given to from, or null when started from an activity.
     */
    Fragment getFragment() {
        return mFragment;
    }

    /**
     * The picked items of a picker result.
     */
    public static List<Uri> obtainResult(Intent data) {
        return data.getParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION);
    }

    /**
     * The file paths of the picked items of a picker result.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }
}
