package com.wellebex.winner.application.hsactivity.base.adapter;

/**
 * Package-private class with no fields, methods or behaviour.
 */
class CodeSearchAdapter$1 {}
