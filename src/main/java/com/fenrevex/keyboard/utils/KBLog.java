/*
 * Empty class with only a public no-argument constructor; it holds no state or behaviour.
 */
package com.fenrevex.keyboard.utils;

public class KBLog
{

public KBLog()
{
}


}
