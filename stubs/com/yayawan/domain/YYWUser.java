// Stand-in for the Kgame channel SDK (outside code, served by no registry here): a signed-in player.
package com.yayawan.domain;

public class YYWUser {
}
