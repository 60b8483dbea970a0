/*
 * Plain enum of three constants, with no fields or methods.
 */
package com.renriren.galaxy;

public enum EnumConnexionType {
	NORMAL,
	OPTIONAL,
	ONEWAY
}
