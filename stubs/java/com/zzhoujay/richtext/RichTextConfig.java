/* Stand-in for RichText (com.zzhoujay.richtext) RichTextConfig and its builder RichTextConfigBuild:
 * the settings RichText.fromHtml collects, and into(TextView), which sets Html.fromHtml(text) on the
 * view. Each <img> becomes a grey placeholder (sized from size(), autoFix and the fix callback); with
 * an OnImageClickListener the placeholders are clickable and report all image sources and the
 * clicked index. autoPlay, singleLoad and scaleType only concern loaded images and have no effect
 * here. */
package com.zzhoujay.richtext;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.ImageFixCallback;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the text once, synchronously, in into, where the library loads images in the background
 * and swaps each placeholder for the picture.
 */
public class RichTextConfig {

    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    final String source;
    boolean autoFix = true;
    int width = ImageHolder.MATCH_PARENT;
    int height = ImageHolder.WRAP_CONTENT;
    OnImageClickListener imageClickListener;
    ImageFixCallback fixCallback;

    private RichTextConfig(String source) {
        this.source = source == null ? "" : source;
    }

    public static class RichTextConfigBuild {

        private final RichTextConfig config;

        RichTextConfigBuild(String source) {
            config = new RichTextConfig(source);
        }

        public RichTextConfigBuild autoPlay(boolean autoPlay) {
            return this;
        }

        public RichTextConfigBuild singleLoad(boolean singleLoad) {
            return this;
        }

        /**
         * True: every image is as wide as the text view.
         */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            config.autoFix = autoFix;
            return this;
        }

        /**
         * A placeholder fills its bounds whatever the scale type.
         */
        public RichTextConfigBuild scaleType(ImageHolder.ScaleType scaleType) {
            return this;
        }

        public RichTextConfigBuild imageClick(OnImageClickListener listener) {
            config.imageClickListener = listener;
            return this;
        }

        /**
         * Image size in pixels, or ImageHolder.MATCH_PARENT / WRAP_CONTENT.
         */
        public RichTextConfigBuild size(int width, int height) {
            config.width = width;
            config.height = height;
            return this;
        }

        public RichTextConfigBuild fix(ImageFixCallback callback) {
            config.fixCallback = callback;
            return this;
        }

        public RichText into(TextView textView) {
            final int available = availableWidth(textView);
            Html.ImageGetter imageGetter = src -> {
                ImageHolder holder = new ImageHolder(src, config);
                if (config.fixCallback != null) {
                    config.fixCallback.onInit(holder);
                }
                // The box depends only on the holder, never on a loaded image: autoFix or a
                // non-positive width fills the view, else the width is capped at it; e.g.
                // autoFix(false) with size(300, WRAP_CONTENT) in a 1000px view gives 300x150.
                int w = holder.isAutoFix() || holder.getWidth() <= 0 ? available : Math.min(holder.getWidth(), available);
                int h = holder.getHeight() > 0 ? holder.getHeight() : w / 2;
                Drawable placeholder = new ColorDrawable(PLACEHOLDER_COLOR);
                placeholder.setBounds(0, 0, w, h);
                return placeholder;
            };
            SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(config.source, imageGetter, null));

            final OnImageClickListener listener = config.imageClickListener;
            if (listener != null) {
                ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
                Arrays.sort(images, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
                final List<String> urls = new ArrayList<>();
                for (ImageSpan image : images) {
                    urls.add(image.getSource());
                }
                for (int i = 0; i < images.length; i++) {
                    final int position = i;
                    text.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            listener.imageClicked(urls, position);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                        }
                    }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            textView.setText(text);
            return new RichText();
        }

        private static int availableWidth(TextView textView) {
            int width = textView.getWidth();
            // Before the view is laid out its width is 0, so the screen width is used instead.
            if (width <= 0) {
                width = textView.getResources().getDisplayMetrics().widthPixels;
            }
            return Math.max(1, width - textView.getPaddingLeft() - textView.getPaddingRight());
        }
    }
}
