// Stand-in for the MKV platform's function call event.
package com.selvolix.mkv.events;

public class MkvFunctionCallEvent {
}
