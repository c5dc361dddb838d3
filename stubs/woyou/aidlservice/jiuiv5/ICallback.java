/*
 * Stand-in for the Sunmi printer service's result callback type. SunmiPrinter passes null for
 * every call, so it declares no members of its own.
 */
package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

public interface ICallback extends IInterface {
}
