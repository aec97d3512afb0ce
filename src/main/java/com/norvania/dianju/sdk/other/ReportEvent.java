/*
 * Event sent to the report endpoint with an event id and optional task, message and promotion app
 * ids; the shorter constructors pass null for the ids they leave out. Two events are equal when
 * their event id and message id both match, whatever their other fields hold.
 */
package com.norvania.dianju.sdk.other;

/**
 * 上报事件.
 */
public class ReportEvent extends BaseRequest {

    /**
     * 事件id.
     */
    @JsonField(name = "event_id")
    public Integer eventId;

    /**
     * 持续时间.
     */
    @JsonField(name = "duration")
    public Integer duration;

    /**
     * 广告id.
     */
    @JsonField(name = "message_id")
    public String messageId;

    /**
     * 任务id.
     */
    @JsonField(name = "task_id")
    public String taskId;

    /**
     * 广告主 appId ，交叉推广时的id, 交叉推广时必传.
     */
    @JsonField(name = "promotion_app_id")
    public String promotionAppId;

    /**
     * Unlike the reported fields, it has no JsonField name.
     */
    public int flag;

    /**
     * 构造函数.
     */
    public ReportEvent(Integer eventId) {
        this(eventId, null, null, null);
    }

    /**
     * 构造函数.
     */
    public ReportEvent(Integer eventId, String taskId, String messageId) {
        this(eventId, taskId, messageId, null);
    }

    public ReportEvent(Integer eventId, String taskId, String messageId, String promotionAppId) {
        super();
        this.eventId = eventId;
        this.taskId = taskId;
        this.messageId = messageId;
        this.promotionAppId = promotionAppId;
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof ReportEvent) {
            ReportEvent otherEvent = (ReportEvent) other;
            // Example: events (7, "m1") and (7, "m1") are equal even with different task ids; if
            // this event's eventId or messageId is null, it equals nothing, itself included.
            if (eventId != null && messageId != null && eventId.equals(otherEvent.eventId)
                    && messageId.equals(otherEvent.messageId)) {
                return true;
            }
            return false;
        }
        return false;
    }
}
