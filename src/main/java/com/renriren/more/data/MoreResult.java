/*
 * Empty class used as the response type of the like-count request.
 */
package com.renriren.more.data;

public class MoreResult{

}
