package com.wellebex.winner.application.hsactivity.base.adapter;
