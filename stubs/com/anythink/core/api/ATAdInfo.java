// Stand-in for the TopOn ad SDK (outside code, served by no registry here): a shown ad's details.
package com.anythink.core.api;

public class ATAdInfo {
}
