/* Stand-in for the Matisse image picker (com.zhihu.matisse.internal.entity.CaptureStrategy): where
 * captured photos would go; the stand-in picker captures nothing. */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
