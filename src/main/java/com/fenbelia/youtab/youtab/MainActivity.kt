/*
 * Hosts the Flutter app in an Android activity with default behaviour.
 */
package com.fenbelia.youtab.youtab

import io.flutter.embedding.android.FlutterActivity

class MainActivity: FlutterActivity()
