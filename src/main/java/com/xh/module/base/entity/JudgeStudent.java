/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.xh.module.base.entity;

public class JudgeStudent {
}
