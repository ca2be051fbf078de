/*
 * Takes a task result and, on success, passes the RemoteMessage it carries to the wrapped
 * HonorMessageService.
 */
package unnamed;

import com.hihonor.push.sdk.HonorMessageService;

/**
 * 把任务结果适配到 HonorMessageService.onMessageReceived：
 * 成功时取出消息并分发，失败时读取错误。
 */
public class HonorMessageAdapter implements com.hihonor.push.sdk.k0 {
    public final HonorMessageService service;

    public HonorMessageAdapter(HonorMessageService service) {
        this.service = service;
    }

    @Override
    public void a(PushResultTask result) {
        // Only a successful result with a non-null message reaches the service, and prepare runs
        // on the message before it is handed over.
        if (result.isSuccess()) {
            RemoteMessage message = (RemoteMessage) result.getData();
            if (message != null) {
                message.prepare();
                service.onMessageReceived(message);
            }
        } else {
            result.getError();
        }
    }
}
