package com.renmetia.helper;

/**
 * Alert dialog manager: each screen holds one; alerts are shown by SoftwareListActivity.alert.
 */
public class AlertDialogManager {
}
