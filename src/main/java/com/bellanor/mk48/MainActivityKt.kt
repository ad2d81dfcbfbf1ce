package com.bellanor.mk48

/**
 * Log tag shared by every message this activity writes.
 */
const val TAG = "MainActivity"
