/*
 * Sends one registration request over the push connection when the PushManager reports it is not
 * registered yet. It builds a RegistrationRequest with packet id and type both zero, fills its
 * body with JSON register data from NotificationHelper plus the manager's trigger, calls
 * prepareRegistration on the manager, and then hands the packet to the manager's packet sender.
 */
package com.alipay.pushsdk.push.task;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.push.packet.PushPacket;
import com.alipay.pushsdk.push.packet.RegistrationRequest;
import com.alipay.pushsdk.util.NotificationHelper;
import com.alipay.pushsdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterTask implements Runnable {
    private static final String logTag = LogUtil.makeLogTag("RegisterTask");
    private final PushManager pushManager;

    public RegisterTask(PushManager manager) {
        this.pushManager = manager;
    }

    @Override
    public final void run() {

        LogUtil.d(logTag, "===== RegisterTask.run()=====");
        // When the account is already registered the task only logs, so running it again after
        // registration sends nothing.
        if (!pushManager.isRegistered()) {
            LogUtil.d(logTag, "start to send registration");
            PushPacket pkt = null;
            NotificationHelper dataHelper = null;
            JSONObject reqData = null;
            // A failure while creating the request ends the run before the manager is asked to
            // prepare or send anything.
            try {
                pkt = new RegistrationRequest();
                pkt.setPacketId(0);
                pkt.setType(0);
            } catch (Exception exPktCreate) {
                LogUtil.e(exPktCreate);
                LogUtil.w(logTag, "start to send registration======1");
                return;
            }
            LogUtil.d(logTag, "start to send registration======2");
            dataHelper = new NotificationHelper(pushManager.context);
            LogUtil.d(logTag, "start to send registration======3");
            reqData = dataHelper.getRegisterData();
            LogUtil.d(logTag, "start to send registration======4");

            try {
                // The trigger goes into the JSON under the "trigger" key before the object is
                // serialized into the body; a JSONException is only logged and the packet is still
                // sent.
                reqData.put("trigger", pushManager.getTrigger());
                pkt.setBody(reqData.toString());
                LogUtil.d(logTag, "RegisterTask() registration will be sent! data:" + pkt.getBody());
            } catch (JSONException exReqData) {
                LogUtil.e(exReqData);
                LogUtil.w(logTag, "start to send registration======5");
            }
            LogUtil.d("start to send registration======6");

            // prepareRegistration runs before send, so whatever it sets up on the manager is in
            // place before the packet goes out.
            pushManager.prepareRegistration();
            LogUtil.d(logTag, "RegisterTask() registration will be sent! length=" + pkt.getBodyLength());
            pushManager.getPacketSender().send(pkt);
        } else {
            LogUtil.d(logTag, "Account registered already");
        }
    }

}
