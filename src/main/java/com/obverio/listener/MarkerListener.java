/*
 * Declares no methods, so implementing it only adds this type to a class.
 */
package com.obverio.listener;

public interface MarkerListener {
}
