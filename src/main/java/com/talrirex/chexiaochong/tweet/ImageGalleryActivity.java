/*
 * Shows a swipeable full-screen gallery of the image URLs passed in the intent, and saves the page
 * in view to the public Pictures folder. initVariables reads the extras before initViews builds
 * the pager. The adapter and the index label both read mImages, so replacing a missing extra with
 * an empty array lets both work with zero pages. Saving first passes a storage-permission check.
 * It then waits on a Glide download future on a worker thread, and callSaveStatus reports the
 * result back on the UI thread.
 */
package com.talrirex.chexiaochong.tweet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.talrirex.chexiaochong.R;
import com.talrirex.chexiaochong.base.BaseActivity;
import com.talrirex.chexiaochong.util.BitmapUtil;
import com.talrirex.chexiaochong.util.StatusBarUtil;
import com.talrirex.chexiaochong.util.StreamUtil;
import com.talrirex.chexiaochong.util.ToastUtils;
import com.talrirex.chexiaochong.util.Utils;
import com.talrirex.chexiaochong.util.easypermissions.AfterPermissionGranted;
import com.talrirex.chexiaochong.util.easypermissions.EasyPermissions;

import java.io.File;
import java.util.List;

/**
 * 查看大图：左右滑动浏览，保存当前图片到相册
 * Extras: "images" (String[] of image URLs) and "position" (the one shown first).
 */
public class ImageGalleryActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    public static final String KEY_IMAGES = "images";
    public static final String KEY_POSITION = "position";
    /**
     * Request code that links the permission request to the AfterPermissionGranted annotation on
     * saveToFileByPermission and to the result callbacks.
     */
    private static final int RC_SAVE_STORAGE = 1;
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String[] mImages;
    private int mPosition;
    private ViewPager mViewPager;
    private TextView mTvIndex;

    /**
     * position indexes into images; initViews ignores it when it is out of range.
     */
    public static void show(Context context, String[] images, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra(KEY_IMAGES, images);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black));
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        mImages = getIntent().getStringArrayExtra(KEY_IMAGES);
        if (mImages == null) {
            mImages = new String[0];
        }
        mPosition = getIntent().getIntExtra(KEY_POSITION, 0);
    }

    @Override
    public void initViews() {
        mViewPager = findViewById(R.id.view_pager);
        mTvIndex = findViewById(R.id.tv_index);
        mViewPager.setAdapter(new GalleryAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Only a position inside the array moves the pager. 0 is already the first page, and an
        // out-of-range value, such as 5 with three images, leaves the pager on page 0. The false
        // argument skips the scroll animation.
        if (mPosition > 0 && mPosition < mImages.length) {
            mViewPager.setCurrentItem(mPosition, false);
        }
        // Sets the label for whichever page the pager starts on; with three images starting at
        // index 1 it reads 2/3.
        showIndex(mViewPager.getCurrentItem());
    }

    @Override
    public void loadData() {

    }

    private void showIndex(int position) {
        // Positions are zero-based, so page 0 of 4 shows 1/4, and an empty array shows an empty
        // label.
        mTvIndex.setText(mImages.length == 0 ? "" : (position + 1) + "/" + mImages.length);
    }

    /**
     * 保存当前图片，先申请存储权限
     */
    @AfterPermissionGranted(RC_SAVE_STORAGE)
    void saveToFileByPermission() {
        // Indexing the current item below needs at least one image.
        if (mImages.length == 0) {
            return;
        }
        if (EasyPermissions.hasPermissions(this, permissions)) {
            // Saves whichever page is in view once the permission is held.
            saveToFile(mImages[mViewPager.getCurrentItem()]);
        } else {
            // The user's answer comes back through onRequestPermissionsResult with
            // RC_SAVE_STORAGE.
            EasyPermissions.requestPermissions(this, "保存图片需要读写手机存储权限", RC_SAVE_STORAGE, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions with this activity as the callbacks, which routes
        // it to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty; saving is tied to the AfterPermissionGranted annotation on
     * saveToFileByPermission.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtils.showShortToast(this, "没有存储权限，无法保存图片");
    }

    private void saveToFile(final String url) {
        // Stops before any download starts when shared storage is not mounted for reading and
        // writing.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, R.string.gallery_save_file_not_have_external_storage, Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts fetching the original-size file through Glide. future.get blocks, so it is called
        // only on the worker thread below.
        final FutureTarget<File> future = Glide.with(this)
                .load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        Utils.runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks until the download finishes; a download error is thrown here and ends
                    // in the failure toast.
                    File srcFile = future.get();
                    File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // Creates the Pictures folder if needed; if that fails, nothing is written.
                    if (!appDir.exists() && !appDir.mkdirs()) {
                        callSaveStatus(false, null);
                        return;
                    }
                    // Glide's cache file has no image extension, so it comes from the URL.
                    String extension = BitmapUtil.getExtension(Uri.parse(url).getPath()).toLowerCase();
                    // Only the listed image extensions are kept: a path ending in .PNG gives png,
                    // while one ending in .bmp falls back to jpg.
                    if (!extension.matches("jpg|jpeg|png|gif|webp")) {
                        extension = "jpg";
                    }
                    // The name uses the current time in milliseconds, so saves made at different
                    // moments get different names.
                    File outFile = new File(appDir, String.format("IMG_%s.%s", System.currentTimeMillis(), extension));
                    // The boolean that copyFile returns picks the toast, and outFile is passed
                    // along so the media scan can find the new file.
                    callSaveStatus(StreamUtil.copyFile(srcFile, outFile), outFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    callSaveStatus(false, null);
                }
            }
        });
    }

    private void callSaveStatus(final boolean success, final File savePath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The save can finish after the user has left, and a destroyed activity shows
                // nothing.
                if (isDestroyed()) {
                    return;
                }
                // savePath is non-null on this branch, because the only call that passes true also
                // passes outFile.
                if (success) {
                    // 通知相册更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savePath)));
                    Toast.makeText(ImageGalleryActivity.this, R.string.gallery_save_file_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ImageGalleryActivity.this, R.string.gallery_save_file_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Creates one ImageView per page on demand. destroyItem removes the pages that the pager
     * drops.
     */
    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageGalleryActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The placeholder image shows until the URL finishes loading.
            Glide.with(ImageGalleryActivity.this)
                    .load(mImages[position])
                    .placeholder(R.mipmap.ic_default_image_default)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
