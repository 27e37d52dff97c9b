// Stand-in for the intent SDK's notification listener (declared so the permission can be granted).
package com.xiaoyi.intentsdklibrary.SDK.Action;

import android.service.notification.NotificationListenerService;

public class NotificationService extends NotificationListenerService {
}
