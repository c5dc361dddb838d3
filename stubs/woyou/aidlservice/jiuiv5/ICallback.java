package woyou.aidlservice.jiuiv5;

import android.os.IInterface;

/**
 * Stand-in for the Sunmi printer service's result callback type. SunmiPrinter passes null for
 * every call, so it declares no members of its own.
 */
public interface ICallback extends IInterface {
}
