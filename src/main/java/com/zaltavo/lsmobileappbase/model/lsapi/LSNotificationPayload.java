package com.zaltavo.lsmobileappbase.model.lsapi;

/**
 * Gson model of a notification's "payload"; nothing reads its fields.
 */
public class LSNotificationPayload {
}
