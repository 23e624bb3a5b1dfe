// Stand-in for the FN SDK core: the parameters of a special API call.
package com.lanvelor.evdevan.core;

public class SsjjFNParams {
}
