/*
 * Binds the iv_save view of an ImageGalleryActivity to its saveToFileByPermission method with a
 * debouncing click listener; unbind removes that listener once.
 */
package com.talrirex.chexiaochong.tweet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrirex.chexiaochong.R;

public class ImageGalleryActivity_ViewBinding implements Unbinder {
  private ImageGalleryActivity target;

  private View ivSave;

  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
    // Searches the whole window's decor view, so iv_save may sit anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ImageGalleryActivity_ViewBinding(final ImageGalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'saveToFileByPermission'");
    ivSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveToFileByPermission();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivSave.setOnClickListener(null);
    ivSave = null;
  }
}
