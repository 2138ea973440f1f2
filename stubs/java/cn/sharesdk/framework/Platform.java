/* Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a share target. The project only uses it
 * as a type in PlatformActionListener; sharing itself is the project's view.OpenBuilder. */
package cn.sharesdk.framework;

public abstract class Platform {
}
