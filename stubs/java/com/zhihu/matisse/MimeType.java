/* Stand-in for the Matisse image picker (com.zhihu.matisse.MimeType): the types the project asks
 * for. */
package com.zhihu.matisse;

public enum MimeType {
    JPEG,
    PNG
}
