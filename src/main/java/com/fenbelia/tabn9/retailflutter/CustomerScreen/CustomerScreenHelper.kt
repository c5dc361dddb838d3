/*
 * Drives a customer-facing secondary display through a single SubLcdUtils instance held in
 * companion-object state. Each init method creates a new SubLcdUtils with a listener and starts
 * it. When the service connects, the listener runs the display's init step and then sends the
 * bitmap or text that was passed to that init call. The show methods can also be called directly,
 * but they send nothing until some init call has set the instance. Display replies are wrapped in
 * messages for a handler, and any exceptions are caught and printed rather than passed to the
 * caller.
 */
package com.fenbelia.tabn9.retailflutter.CustomerScreen

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.util.Log

class CustomerScreenHelper {

    companion object{
        /**
         * Shared by every method here; each init call overwrites it, and the show methods skip
         * sending while it is null.
         */
        private var mSubLcdUtils: SubLcdUtils? = null
        private const val MSG_TEST_RESULT = 1
        private const val TAG= "CustomerScreenHelper"
        /**
         * The bitmap is captured by the listener and is sent only after onServiceConnected, not
         * during this call.
         */
        fun initCustomerScreenService(context: Activity?,bitmap: Bitmap?) {
            try {
                Log.d(TAG,"initCustomerScreenService()");
                mSubLcdUtils = SubLcdUtils(context, object : SubLcdUtils.SubLcdUtilsListener {
                    override fun onServiceConnected() {
                        // This reads the field rather than a local, so it sees whichever instance
                        // the latest init call assigned.
                        if (mSubLcdUtils != null) {
                            Log.d(TAG,"doSubLcdInit()");
                            mSubLcdUtils!!.doSubLcdInit()
                        }
                        // Sending comes after doSubLcdInit so the display is initialised before
                        // content arrives.
                        showCustomerScreen(bitmap)
                    }

                    override fun onReplyData(receive: SubLcdUtils.SubLcdReceiveData) {
                        Log.d(TAG,"onReplyData()");
                        val msg = Message.obtain()
                        msg.what = MSG_TEST_RESULT
                        msg.obj = receive
                        mHandler.sendMessage(msg)
                    }
                })
                // The field must already be assigned here because the listener callbacks read it
                // rather than a local reference.
                mSubLcdUtils!!.doSubLcdStart()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        /**
         * This follows the same flow as initCustomerScreenService, except that the captured text
         * is sent once the service connects.
         */
        fun initCustomerScreenServiceText(context: Activity?,text : String?) {
            try {
                Log.d(TAG,"initCustomerScreenService()");
                mSubLcdUtils = SubLcdUtils(context, object : SubLcdUtils.SubLcdUtilsListener {
                    override fun onServiceConnected() {
                        if (mSubLcdUtils != null) {
                            Log.d(TAG,"doSubLcdInit()");
                            mSubLcdUtils!!.doSubLcdInit()
                        }
                        showCustomerScreenText(text)
                    }

                    override fun onReplyData(receive: SubLcdUtils.SubLcdReceiveData) {
                        Log.d(TAG,"onReplyData()");
                        val msg = Message.obtain()
                        msg.what = MSG_TEST_RESULT
                        msg.obj = receive
                        mHandler.sendMessage(msg)
                    }
                })
                mSubLcdUtils!!.doSubLcdStart()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        /**
         * The method is public, so it can send a new image after the service has connected; while
         * the instance is null it sends nothing.
         */
        fun showCustomerScreen(bitmap: Bitmap?) {
            try {
                Log.d(TAG,"showCustomerScreen()");
                if (mSubLcdUtils != null) {
                    Log.d(TAG,"showCustomerScreen(2)");
                    mSubLcdUtils!!.doSendBitmapToSubLcd(bitmap)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        fun showCustomerScreenText(text: String?) {
            try {
                Log.d(TAG,"showCustomerScreen()");
                if (mSubLcdUtils != null) {
                    Log.d(TAG,"showCustomerScreen(2)");
                    mSubLcdUtils!!.doSendTextToSubLcd(text)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Receives the customer display's replies; the data is not used further.
        private val mHandler: Handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == MSG_TEST_RESULT) {
                    val receive = msg.obj as SubLcdUtils.SubLcdReceiveData
                }
            }
        }
    }

}
