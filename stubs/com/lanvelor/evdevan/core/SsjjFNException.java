// Stand-in for the FN SDK core: a failed FN service call.
package com.lanvelor.evdevan.core;

public class SsjjFNException extends Exception {
}
