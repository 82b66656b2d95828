package com.ironsource.mediationsdk.logger;

/** Stand-in for the ad network's error, handed to listeners that the stand-in never calls. */
public class IronSourceError {
}
