/*
 * Three interface version constants with no fields or behavior.
 */
package com.obverio.application;

public enum UiVersion {UI_V10, UI_V20, UI_V30}
