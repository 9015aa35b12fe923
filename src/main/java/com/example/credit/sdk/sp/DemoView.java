/*
 * Contract through which a presenter asks its view to show a toast.
 */
package com.example.credit.sdk.sp;

public interface DemoView {

    /**
     * 显示Toast消息
     */
    void toastMessage(String message);

}
