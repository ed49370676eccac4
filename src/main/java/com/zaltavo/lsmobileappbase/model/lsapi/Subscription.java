package com.zaltavo.lsmobileappbase.model.lsapi;

/**
 * Gson model of one entry of the config's "subscription" list; nothing reads its fields.
 */
public class Subscription {
}
