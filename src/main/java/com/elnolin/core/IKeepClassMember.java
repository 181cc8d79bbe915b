package com.elnolin.core;

/**
 * 保留类成员的标记
 */
public interface IKeepClassMember {

}
