package com.garmevex.example;

import com.garmevex.openapi.ZSDKApplication;

/** The game's Application: the SDK's hooks run through ZSDKApplication. */
public class ExampleApplication extends ZSDKApplication {
}
