/*
 * A DSBaseActivity subclass that adds no members of its own.
 */
package com.brilafen.ontobeer.activity.beershare;

import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ShareBeerActivity extends DSBaseActivity {

}
