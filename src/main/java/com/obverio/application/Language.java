/*
 * Four language constants with no fields or behavior.
 */
package com.obverio.application;

public enum Language {CHINESE, ENGLISH,FRENCH,GERMANY}
