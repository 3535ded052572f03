package com.lin.xhscutouticon.Bean;

/**
 * Posted on the EventBus whenever the stored DrawBean rows change.
 */
public class ChangDrawBean {
}
