/*
 * Hands a payment request to an external activity and turns its reply into a status string for a
 * Flutter method call. doCardPayment stores the result and starts the component with postData and
 * request code 600; onActivityResult answers with a pipe-separated string.
 */
package com.fenbelia.tabn9.retailflutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

public class IminIPosCard extends Activity {

    Context context;
    Activity activity;
    static MethodChannel.Result result;
    String amount;

    public IminIPosCard(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void doCardPayment(String data,MethodChannel.Result result) {
        this.result = result;
        Intent intent = new Intent();
        intent.setClassName("com.fenbelia.youshop_payment",
                "com.fenbelia.u_touch_sdk_test.PaymentDialog");
        intent.setFlags(0);
        intent.putExtra("postData", data);
        // Request code 600 must match the check in onActivityResult, which ignores all other
        // codes.
        activity.startActivityForResult(intent, 600);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Log.d("IminIPosCard", "onActivityResult()" + " Data : ");
        if (requestCode == 600) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null) {
                    Log.d("IminIPosCard", "Data : " + data.getStringExtra("message"));
                    // Every outcome goes through success, never error. Example: status true with
                    // message done gives "status:true|message:done", while a missing bundle or a
                    // non-OK result gives "status:false|message:Service Error".
                    if (data.getBooleanExtra("status",false)) {
                        this.result.success("status:true|"+"message:"+data.getStringExtra("message"));
                    } else {
                        this.result.success("status:false|message:"+data.getStringExtra("message"));
                    }

                } else {
                    Log.d("IminIPosCard", "Data is null");
                    this.result.success("status:false|message:Service Error");
                }

            } else {
                Log.d("IminIPosCard", "Result Fail");
                this.result.success("status:false|message:Service Error");
            }
        }
    }

}
