/* Stand-in for the Matisse image picker (com.zhihu.matisse.engine.ImageEngine): the stand-in
 * picker loads no thumbnails, so the engine is only a type. */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
