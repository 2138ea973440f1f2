/* Stand-in for the AMap map SDK (com.amap.api.maps.model.Marker): a point icon kept by its AMap,
 * which draws it at its position, rotated by its rotate angle (degrees, counter-clockwise). */
package com.amap.api.maps.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {

    private final AMap map;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private float rotateAngle;
    private Object object;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.runOnDrawFrame();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.runOnDrawFrame();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        map.runOnDrawFrame();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Runs the animation set last (on a looper thread). A TranslateAnimation slides the marker to
     * its target over its duration and ends exactly there.
     */
    public boolean startAnimation() {
        // Unlike the SDK, which also plays alpha, scale, rotate and set animations, this refuses
        // any animation other than a TranslateAnimation and returns false.
        if (!(animation instanceof TranslateAnimation)) {
            return false;
        }
        final Animation.AnimationListener listener = animation.getAnimationListener();
        final LatLng from = position;
        final LatLng to = ((TranslateAnimation) animation).getTarget();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        if (animation.getInterpolator() != null) {
            animator.setInterpolator(animation.getInterpolator());
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (Float) a.getAnimatedValue();
                setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                        from.longitude + (to.longitude - from.longitude) * f));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator a) {
                setPosition(to);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
        return true;
    }

    public void remove() {
        map.getMarkers().remove(this);
        map.runOnDrawFrame();
    }
}
