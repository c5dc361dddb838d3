package com.tormerix.base.application;

import android.content.Context;

/**
 * Base of the services the app offers; holds the Android context they work in.
 */
public class BaseService {

    protected Context androidContext;
}
