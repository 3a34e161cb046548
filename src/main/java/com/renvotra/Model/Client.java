package com.renvotra.Model;

/**
 * Empty class with only a public no-argument constructor and no state.
 */
public class Client {

    public Client() {
    }
}
