package com.calvetro.androidutils.base;

/**
 * Common parent of the events posted on the event buses.
 */
public abstract class BaseEvent
{
}
