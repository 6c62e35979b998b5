/* Stand-in for Remote Config's ConfigContainer (not served): the activated config handed to listeners. */
package com.google.firebase.remoteconfig.internal;

public class ConfigContainer {
}
