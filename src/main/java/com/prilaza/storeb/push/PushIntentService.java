/*
 * Receives push SDK callbacks: it stores the assigned client id and turns each transmitted JSON
 * payload into a notification or a screen change in MainActivity. Payload bytes arrive in
 * onReceiveMessageData and go to handlePayload, which reads "title", "msg" and "data.action_key".
 * For keys 1 and 2 it calls isApplicationBroughtToBackground: in the background it raises a
 * tappable notification, in the foreground it starts MainActivity at once. Every activity started,
 * directly or from a notification, gets a "type" extra (1, 2 or 4) that tells MainActivity which
 * screen to show.
 */
package com.prilaza.storeb.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.prilaza.storeb.R;
import com.prilaza.storeb.data.SharedPUtils;
import com.prilaza.storeb.home.MainActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushIntentService extends GTIntentService {

    /**
     * Static and shared across callbacks; each non-null payload is appended here followed by a
     * newline, after handlePayload has run.
     */
    public static StringBuilder payloadData = new StringBuilder();

    /**
     * Values of "data.action_key" in the payload; the switch in handlePayload maps key 1 to type 2
     * and key 2 to type 4.
     */
    private final static int UN_PAY_ACTION_KEY = 1;
    private final static int USUAL_PUSH_ACTION_KEY = 0;
    private final static int HAS_DELIVER_ACTION_KEY = 2;

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        SharedPUtils sharedPUtils = new SharedPUtils(context);
        // The client id is handed to SharedPUtils so the rest of the app can read it later.
        sharedPUtils.setCID(clientId);
        Log.e("GetuiSdkDemo", "cid = " + clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        byte[] payload = gtTransmitMessage.getPayload();
        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
        // A message with no payload is still acknowledged above but shows nothing.
        if (payload != null) {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            handlePayload(data, context);
            Log.d("GetuiSdkDemo", "receiver payload : " + data);
            payloadData.append(data);
            payloadData.append("\n");
        }
    }

    /**
     * Expects a payload like {"title":..,"msg":..,"data":{"action_key":n}}. A missing field or
     * malformed JSON throws a JSONException, which is caught and printed, so nothing is shown. An
     * action key other than 0, 1 or 2 matches no case and is ignored.
     */
    private void handlePayload(String data, Context context) {
        try {
            JSONObject json = new JSONObject(data);
            JSONObject jsonObjectData = json.getJSONObject("data");
            int actionKey = jsonObjectData.getInt("action_key");
            String title = json.getString("title");
            String msg = json.getString("msg");
            switch (actionKey) {
                case USUAL_PUSH_ACTION_KEY:
                    //直接在通知栏显示通知
                    raiseUsualNotification(context, title, msg);
                    break;
                case UN_PAY_ACTION_KEY:
                    //有待支付订单
                    if (isApplicationBroughtToBackground(context)) {
                        raiseNotification(context, title, msg, 2);
                    } else {
                        //在前台直接跳转页面到待支付界面去
                        context.startActivity(new Intent(context, MainActivity.class).addFlags
                                (Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("type", 2));
                    }
                    break;
                case HAS_DELIVER_ACTION_KEY:
                    //有已发货订单
                    if (isApplicationBroughtToBackground(context)) {
                        raiseNotification(context, title, msg, 4);
                    } else {
                        //在前台直接跳转页面到待收货界面去
                        context.startActivity(new Intent(context, MainActivity.class).addFlags
                                (Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type",
                                4));
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Looks only at the single top task. It returns true only when that task's top activity
     * belongs to another package. An empty task list returns false, so the app is treated as in
     * the foreground.
     */
    public boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 唤起提醒
     */
    private void raiseNotification(Context context, String title, String content, int type) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        // Auto-cancel removes the notification when it is tapped, and DEFAULT_ALL turns on the
        // default sound, vibration and lights.
        b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
        b.setContentTitle(title);
        b.setContentText(content);
        b.setSmallIcon(R.mipmap.ic_launcher);

        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK).putExtra("type",
                type);

        // Extras don't distinguish intents, so the type is the request code: each type keeps its
        // own PendingIntent, and FLAG_UPDATE_CURRENT only refreshes one of the same type.
        PendingIntent pe = PendingIntent.getActivity(context, type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        b.setContentIntent(pe);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 调用 notify() 方法将 PushNotification 显示出来
        int pushId = (int) System.currentTimeMillis();
        notificationManager.notify(pushId, b.build());
    }

    /**
     * 使用普通的意图代替
     * @param context
     * @param title
     * @param content
     */
    private void raiseUsualNotification(Context context, String title, String content) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context);
        b.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL);
        b.setContentTitle(title);
        b.setContentText(content);
        b.setSmallIcon(R.mipmap.ic_launcher);

        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent
                .FLAG_ACTIVITY_NEW_TASK).putExtra("type",
                1);

        // Request code 1 matches the type and differs from the 2 and 4 used by raiseNotification,
        // so these PendingIntents do not overwrite theirs.
        PendingIntent pe = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        b.setContentIntent(pe);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 调用 notify() 方法将 PushNotification 显示出来
        int pushId = (int) System.currentTimeMillis();
        Log.d("GetuiSdkDemo", "pushID" + pushId);
        notificationManager.notify(pushId, b.build());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
