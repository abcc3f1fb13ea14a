// Stand-in for the MKV platform's licence event.
package com.selvolix.mkv.events;

public class MkvLicenseEvent {
}
