/*
 * Three states of a fetch; UserListCallBack sets GET_CONFIG_OK or GET_CONFIG_KO.
 */
package com.obverio.application;

enum ConfigState { GET_CONFIGING, GET_CONFIG_OK, GET_CONFIG_KO }
