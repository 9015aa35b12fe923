package com.example.shandai.pojo;

/**
 * EventBus 事件：投资页点击“同意”后发出，不带数据。
 */
public class Event {
}
