/*
 * Runs a text adventure on one Android screen: each press of the do button reads the typed
 * command, lets the handler for the current GameState turn it into a reply, appends that reply to
 * the scrolling log and then redraws the scene picture. The fields gameState, map, level,
 * inputString and commandResult carry everything between these steps. readInput must run before
 * sendOutput, because sendOutput both prints the reply and uses the new state to decide whether to
 * echo the command. The Menu, Play, Talk and Dungeon handlers each lowercase the input and accept
 * one trailing space before switching on a canonical command word. The Map and its player,
 * village, dungeon and key objects hold the game world, while the activity itself adjusts player
 * money and stats for village purchases and swaps in a new map when the level rises.
 */
package de.jaldezo.purpulesjourney;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

/**
 * Main activity of the game:
 * Handles user input and tells the player what to write
 * Shows the picture
 *
 * Game design:
 * There is a map (Class Map) The player is moving with commands like north, east, south, west
 * on this map.
 * Inside this map there are villages in which the player can "heal" by paying money
 * and buy new equipment to improve his stats. There is also a man in the village who
 * starts the next area number (it is also displayed in the game) once the treasure of the
 * dungeon has been collected.
 * On the map there are also dungeons with their own structure and a treasure.
 */
public class MainActivity extends Activity {

    EditText input;  //edittext to write to
    TextView output, score;  //text view to print all the text and the area number
    Button doButton, picButton;  //two buttons, doButton for the input, picButton for the image
    /**
     * Selects which parser readInput calls; starts as Menu and moves to Play, Talk, Dungeon or
     * Saved as commands succeed.
     */
    GameState gameState;  //current state of the game
    /**
     * Null until the first newgame or load in the menu; replaced wholesale by newgame and by each
     * level advance, so references into an old map held elsewhere go stale.
     */
    Map map;  //The map for the playing field
    /**
     * Only assigned during a level advance in talk(), where it carries the same Player object from
     * the finished map into the newly created one.
     */
    Player player;  //Player for generating a new field (keeping the items)
    /**
     * Drives the smith's choice between stats[0] and stats[1], the stamina bonus roll and the pick
     * among the name strings when a level advances.
     */
    Random rnd;  //instance for basic random stuff

    /**
     * Starts at 1, grows by one per level advance and is restored from the save on load; it goes
     * to createNewGame, to fight and run, and into the score line.
     */
    int level;  //The level of the game for scaling

    /**
     * Canonical command word produced by the current parser, or an empty string for unknown input,
     * which then lands in the switch's default branch; in talk() unknown input is kept as the raw
     * typed text instead.
     */
    String inputString; //String for the input
    /**
     * Overwritten by each handler; sendOutput appends it to the log after the optional echo of the
     * typed command.
     */
    String commandResult;  //Result of the "case" construction, printed by sendOutput()

    ImageView imageView; //Shows the image at the bottom of the screen

    /**
     * heal holds the amount parsed in the healer dialogue and staminaBonus the rolled gain; each
     * is set and used within a single talk() call.
     */
    int heal, staminaBonus;  //for the healer parsing and the stamina increase

    /**
     * Wires the views from activity_main and puts the game into the menu at level 1; map stays
     * null until the player starts or loads a game.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        input = findViewById(R.id.editText);
        output = findViewById(R.id.textView);
        score = findViewById(R.id.textView2);
        doButton = findViewById(R.id.button);
        picButton = findViewById(R.id.button2);
        imageView = findViewById(R.id.imageView);
        gameState = GameState.Menu;
        rnd = new Random();
        level = 1;
        // Lets the log TextView scroll on its own, since sendOutput only ever appends to its text.
        output.setMovementMethod(new ScrollingMovementMethod());
        output.setText(getString(R.string.welcome));
        // The score line shows the level number formatted into the score string resource.
        score.setText(getString(R.string.score, level));

        // One press is one game turn: parse and execute, then print, then redraw. The order
        // matters because sendOutput decides whether to echo the command from the state readInput
        // has just set.
        doButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //calls readInput(); to set the commandResult String
                readInput();
                //calls sendOutput(); to write the commandResult to the game
                sendOutput();
                //sets the image
                // Before newgame or load there is no map at all, so the picture is not updated
                // then. Back in the menu after a game, setNewImage shows the placeholder.
                if (map == null) return;
                // Always passes the map's dungeon1; setNewImage itself decides between the dungeon
                // view and the overworld tile from the player's InDungeon flag.
                setNewImage(map.dungeon1);
            }
        });

        //shows or hides the image
        picButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE hides the picture but keeps its layout space, so the text area does
                // not resize when the picture is toggled.
                if (imageView.getVisibility() == View.VISIBLE){
                    imageView.setVisibility(View.INVISIBLE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Appends one turn to the log: optionally the echoed command, then the reply. The echo is
     * shown for any command outside the menu, and inside the menu only when the reply is the
     * tutorial or the invalid-input text. Because readInput runs first, a menu newgame or load has
     * already switched to Play and is echoed, while the return from Saved to the menu prints the
     * welcome text without echoing the input that triggered it.
     */
    private void sendOutput() {
        //logic for printing player commands
        boolean addPlayerInput = ((gameState != GameState.Menu)
                | getString(R.string.tutorial).equals(commandResult)
                | getString(R.string.invalid).equals(commandResult));
        // The line break is appended to the EditText's own text before concatenation; the reset at
        // the end empties it again. Example: typing north in Play adds the newl2 spacer, then ">
        // north" and newl, followed by the reply.
        if(addPlayerInput) {  //prints the input of the player with "> "
            output.setText( output.getText()
                    + getString(R.string.newl2)
                    + "> "
                    + input.getText().append(getString(R.string.newl)));
        }
        //prints the reply from the "case" construction
        output.setText(output.getText() + commandResult);
        //resets the input field
        input.setText("");
    }

    /**
     * Dispatches on the current state; each handler sets commandResult and may change gameState
     * for the next press. Saved lasts one turn: any input returns to the menu, wipes the log and
     * shows the welcome text instead of running a command.
     */
    private void readInput() {
        //calls the according method to the global GameState
        switch (gameState) {
            case Play: play(); break;
            case Talk: talk(); break;
            case Dungeon: dungeon(); break;
            case Menu: menu(); break;
            case Saved: gameState = GameState.Menu;
                output.setText("");
                commandResult = getString(R.string.welcome); break;
            default: break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The settings item is consumed here with no further action; other items go to the framework
     * default.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles overworld and village input. The if-chain maps each accepted spelling, lowercased
     * and with or without one trailing space, onto one canonical word, e.g. "N " and "goNorth"
     * both become north; anything else becomes an empty string. The switch then checks the
     * player's fighting and village flags before delegating to Map, Player, Village or BasicComs.
     */
    private void play() {
        //checks the user input, not case sensitive and ignores one space at the string end
        if(input.getText().toString().toLowerCase().equals("newgame")
                | input.getText().toString().toLowerCase().equals("newgame ")) {
            inputString = "newgame";
        } else if(input.getText().toString().toLowerCase().equals("help")
                | input.getText().toString().toLowerCase().equals("help ")) {
            inputString = "help";
        } else if(input.getText().toString().toLowerCase().equals("xxxprintmap")
                | input.getText().toString().toLowerCase().equals("xxxprintmap ")) {
            // Several hidden commands map to keys starting with "!", which keeps them apart from
            // the ordinary command words in the switch.
            inputString = "!showmap";
        } else if(input.getText().toString().toLowerCase().equals("314xxgivekey")
                | input.getText().toString().toLowerCase().equals("314xxgivekey")) {
            inputString = "!givekey";
        } else if(input.getText().toString().toLowerCase().equals("gonorth")
                | input.getText().toString().toLowerCase().equals("gonorth ")
                | input.getText().toString().toLowerCase().equals("north")
                | input.getText().toString().toLowerCase().equals("north ")
                | input.getText().toString().toLowerCase().equals("n")
                | input.getText().toString().toLowerCase().equals("n ")) {
            inputString = "north";
        } else if(input.getText().toString().toLowerCase().equals("goeast")
                | input.getText().toString().toLowerCase().equals("goeast ")
                | input.getText().toString().toLowerCase().equals("east")
                | input.getText().toString().toLowerCase().equals("east ")
                | input.getText().toString().toLowerCase().equals("e")
                | input.getText().toString().toLowerCase().equals("e ")) {
            inputString = "east";
        } else if(input.getText().toString().toLowerCase().equals("gosouth")
                | input.getText().toString().toLowerCase().equals("gosouth ")
                | input.getText().toString().toLowerCase().equals("south")
                | input.getText().toString().toLowerCase().equals("south ")
                | input.getText().toString().toLowerCase().equals("s")
                | input.getText().toString().toLowerCase().equals("s ")) {
            inputString = "south";
        } else if(input.getText().toString().toLowerCase().equals("gowest")
                | input.getText().toString().toLowerCase().equals("gowest ")
                | input.getText().toString().toLowerCase().equals("west")
                | input.getText().toString().toLowerCase().equals("west ")
                | input.getText().toString().toLowerCase().equals("w")
                | input.getText().toString().toLowerCase().equals("w ")) {
            inputString = "west";
        } else if(input.getText().toString().toLowerCase().equals("lookaround")
                | input.getText().toString().toLowerCase().equals("lookaround ")
                | input.getText().toString().toLowerCase().equals("look around")
                | input.getText().toString().toLowerCase().equals("look around ")) {
            inputString = "lookaround";
        } else if(input.getText().toString().toLowerCase().equals("search")
                | input.getText().toString().toLowerCase().equals("search ")) {
            inputString = "search";
        } else if(input.getText().toString().toLowerCase().equals("run")
                | input.getText().toString().toLowerCase().equals("run ")) {
            inputString = "run";
        } else if(input.getText().toString().toLowerCase().equals("fight")
                | input.getText().toString().toLowerCase().equals("fight ")
                | input.getText().toString().toLowerCase().equals("f")
                | input.getText().toString().toLowerCase().equals("f ")){
            inputString = "fight";
        } else if(input.getText().toString().toLowerCase().equals("stats")
                | input.getText().toString().toLowerCase().equals("stats ")
                | input.getText().toString().toLowerCase().equals("status")
                | input.getText().toString().toLowerCase().equals("status ")) {
            inputString = "stats";
        } else if(input.getText().toString().toLowerCase().equals("enter")
                | input.getText().toString().toLowerCase().equals("enter ")) {
            inputString = "enter";
        } else if(input.getText().toString().toLowerCase().equals("leave")
                | input.getText().toString().toLowerCase().equals("leave ")) {
            inputString = "leave";
        } else if(input.getText().toString().toLowerCase().equals("1")
                | input.getText().toString().toLowerCase().equals("1 ")) {
            inputString = "1";
        } else if(input.getText().toString().toLowerCase().equals("2")
                | input.getText().toString().toLowerCase().equals("2 ")) {
            inputString = "2";
        } else if(input.getText().toString().toLowerCase().equals("3")
                | input.getText().toString().toLowerCase().equals("3 ")) {
            inputString = "3";
        } else if(input.getText().toString().toLowerCase().equals("4")
                | input.getText().toString().toLowerCase().equals("4 ")) {
            inputString = "4";
        } else if(input.getText().toString().toLowerCase().equals("5")
                | input.getText().toString().toLowerCase().equals("5 ")) {
            inputString = "5";
        } else if(input.getText().toString().toLowerCase().equals("save")
                | input.getText().toString().toLowerCase().equals("save ")) {
            inputString = "save";
        } else if(input.getText().toString().toLowerCase().equals("error")
                | input.getText().toString().toLowerCase().equals("error ")) {
            inputString = "!error";
        } else if(input.getText().toString().toLowerCase().equals("314xxgivekeypos")
                | input.getText().toString().toLowerCase().equals("314xxgivekeypos ")) {
            inputString = "!keypos";
        } else if(input.getText().toString().toLowerCase().equals("key")
                | input.getText().toString().toLowerCase().equals("key ")) {
            inputString = "!keystate";
        } else if(input.getText().toString().toLowerCase().equals("divbyzero")
                | input.getText().toString().toLowerCase().equals("divbyzero ")) {
            inputString = "!divbyzero";
        } else if(input.getText().toString().toLowerCase().equals("infinity")
                | input.getText().toString().toLowerCase().equals("infinity ")) {
            inputString = "!infinity";
        } else if(input.getText().toString().toLowerCase().equals("clear")
                | input.getText().toString().toLowerCase().equals("clear ")) {
            inputString = "clear";
        } else if(input.getText().toString().toLowerCase().equals("spawnkey")
                | input.getText().toString().toLowerCase().equals("spawnkey ")) {
            inputString = "spawnkey";
        } else inputString = "";
        //Methods for the "case" construction. After changing and adding statements to the code,
        // don't forget to update help!
        switch (inputString) {
            // Hands the key placement to the map and shows whatever text it returns.
            case "spawnkey": commandResult = map.spawnKey(getResources());
            break;
            //Basic stuff like making a new game or showing the command list
            case "newgame":
                // Builds a fresh map at the current level without touching save files or
                // gameState, unlike the menu's newgame; the old map is simply replaced.
                map = BasicComs.createNewGame(getResources(), level);
                commandResult = getString(R.string.newcreated);
                // Appends the description of the starting position so the first reply already
                // tells the player where they are.
                commandResult += map.tellPlayer(getResources());
                break;
            case "help":
                commandResult = BasicComs.getCommandList(getResources());
                break;
            //Printing the map in the "case" construction
            case "!showmap":
                // Map.printMap is static and takes the grid directly: here the overworld field, in
                // dungeon() the dungeon struct.
                commandResult = Map.printMap(map.field);
                break;
            //moving cases
            case "north":
                // Movement is refused during a fight or while inside a village; only then is the
                // move attempted, and a false return from gonorth gives the cantgothere text with
                // no description.
                if (map.player.IsFighting | map.player.InVillage) {
                    commandResult = getString(R.string.cantmove);
                } else if (map.gonorth()){
                    commandResult = map.tellPlayer(getResources());
                } else {
                    commandResult = getString(R.string.cantgothere);
                }
                break;
            case "east":
                // Same checks as north, using goeast for the move.
                if (map.player.IsFighting | map.player.InVillage) {
                    commandResult = getString(R.string.cantmove);
                } else if (map.goeast()){
                    commandResult = map.tellPlayer(getResources());
                } else {
                    commandResult = getString(R.string.cantgothere);
                }
                break;
            case "south":
                // Same checks as north, using gosouth for the move.
                if (map.player.IsFighting | map.player.InVillage) {
                    commandResult = getString(R.string.cantmove);
                } else if (map.gosouth()){
                    commandResult = map.tellPlayer(getResources());
                } else {
                    commandResult = getString(R.string.cantgothere);
                }
                break;
            case "west":
                // Same checks as north, using gowest; unlike dungeon(), no exit check follows a
                // westward move here.
                if (map.player.IsFighting | map.player.InVillage) {
                    commandResult = getString(R.string.cantmove);
                } else if (map.gowest()){
                    commandResult = map.tellPlayer(getResources());
                } else {
                    commandResult = getString(R.string.cantgothere);
                }
                break;
            //Look around in the overworld
            case "lookaround":
                // In a village the player gets the village description, during a fight the
                // cantmove text, and otherwise the description of the current tile.
                if(map.player.IsFighting | map.player.InVillage) {
                    if(map.player.InVillage){
                        commandResult = getString(R.string.lookvillage);
                    } else {
                        commandResult = getString(R.string.cantmove);
                    }
                } else {
                    commandResult = map.tellPlayer(getResources());
                }
                break;
            case "search":
                // Searching follows the same fight and village rule as movement; Map.search builds
                // the whole reply.
                if (map.player.IsFighting | map.player.InVillage) {
                    commandResult = getString(R.string.cantmove);
                } else {
                    commandResult = map.search(getResources());
                }
                break;
            //Run from an enemy (Fighting)
            case "run":
                // Run and fight only apply during a fight; both pass the level and the base
                // context on to Player, which produces the entire reply.
                if (map.player.IsFighting)
                    commandResult = map.player.run(map.enemy, getResources(), level,
                            getBaseContext());
                else commandResult = getString(R.string.cantrun);
                break;
            //Fight an enemy (Fighting)
            case "fight":
                if (map.player.IsFighting) {
                    commandResult = map.player.fight(map.enemy, true, getResources(),
                            level, getBaseContext());
                } else commandResult = getString(R.string.cantfight);
                break;
            //Player stats
            case "stats": commandResult = map.player.getStats(getResources());
                break;
            //Game states for the village, enter and leave
            case "enter":
                // Entering is refused while already in a village; otherwise Map.enter decides from
                // the player's position what is entered and returns the text.
                if (!map.player.InVillage) {
                    commandResult = map.enter(getResources());
                } else commandResult = getString(R.string.cantenter);
                // This is checked after both branches, so entering a dungeon always switches input
                // handling to dungeon() and appends the dungeon's first description.
                if (map.player.InDungeon) {
                    gameState = GameState.Dungeon;
                    commandResult += getString(R.string.newl2);
                    commandResult += map.dungeon1.tellPlayer(getResources());
                }
                break;
            // Leaving is passed to the map without checks here; Map.leave decides what the reply
            // says.
            case "leave": commandResult = map.leave(getResources());
                break;
            //Village stuff
            case "1":
                // Each digit opens a talk with one village person: the first village call prints
                // that person's offer and the state switches to Talk, so the next input goes to
                // talk() rather than this switch.
                if (!map.player.IsFighting && map.player.InVillage) {
                    commandResult = map.village.healer(getResources());
                    gameState = GameState.Talk;
                } else commandResult = getString(R.string.invalid);
                break;
            case "2":
                if (!map.player.IsFighting && map.player.InVillage) {
                    commandResult = map.village.smith(getResources());
                    gameState = GameState.Talk;
                } else commandResult = getString(R.string.invalid);
                break;
            case "3":
                if (!map.player.IsFighting && map.player.InVillage) {
                    commandResult = map.village.swordsman(getResources());
                    gameState = GameState.Talk;
                } else commandResult = getString(R.string.invalid);
                break;
            case "4":
                if (!map.player.IsFighting && map.player.InVillage) {
                    // Digit 4 reaches the man who advances the level once the dungeon treasure is
                    // collected; the advance itself happens in talk().
                    commandResult = map.village.man(getResources());
                    gameState = GameState.Talk;
                } else commandResult = getString(R.string.invalid);
                break;
            case "5":
                if (!map.player.IsFighting && map.player.InVillage) {
                    commandResult = map.village.stamina(getResources());
                    gameState = GameState.Talk;
                } else commandResult = getString(R.string.invalid);
                break;
            //Save the game
            case "save":
                // Saving is allowed only outside fights and villages. The Saved state makes the
                // next input return to the menu, so a save that failed keeps the game going.
                if(!map.player.IsFighting && !map.player.InVillage) {
                    commandResult = BasicComs.saveGame(getBaseContext(),
                            map, getResources(), level);
                    if (commandResult.equals(getString(R.string.save))) gameState = GameState.Saved;
                } else commandResult = getString(R.string.invalid);
                break;
            //Shows the load error of the map
            case "!error":
                // Shows the loadError text stored on the current map.
                commandResult = map.loadError;
                break;
            case "!givekey":
                commandResult = getString(R.string.solame);
                // Marks key1 as collected directly through collect(), without any movement or
                // search.
                map.key1.collect();
                break;
            case "!keypos":
                // Reports key1's coordinates Y first, then X, matching the [locationY][locationX]
                // order used to index the field for the player.
                commandResult = getString(R.string.keypos,
                        map.key1.locationY,
                        map.key1.locationX);
                break;
            case "!keystate":
                // One of the two messages is chosen from key1's IsCollected flag.
                if (map.key1.IsCollected) {
                    commandResult = getString(R.string.keycollected);
                    break;
                }
                if (!map.key1.IsCollected) {
                    commandResult = getString(R.string.keynotcollected);
                    break;
                }
                break;
            case "!divbyzero":
                // Calls BasicComs with the fixed operands 5 and 0 and shows the text it returns;
                // the same command exists in dungeon().
                commandResult = BasicComs.divideByZero(5, 0);
                break;
            case "!infinity":
                // Shows the text BasicComs.ininity returns for the fixed argument 5.
                commandResult = BasicComs.ininity(5);
                break;
            case "clear":
                // Empties the log first; sendOutput still echoes "> clear" afterwards because the
                // state is not Menu, so the log restarts with that echo.
                output.setText("");
                commandResult = "";
                break;
            //If the input is not recognized by the game, this case is called
            default: commandResult = getString(R.string.dontknowc, input.getText());
                break;
        }
    }

    /**
     * Handles the conversation opened by a village digit. Only y, n, leave and full are
     * normalised; anything else is kept as typed so the healer can parse a number from it.
     * OnHealer is checked first; otherwise the smith, swordsman, stamina seller and man are told
     * apart by the other On flags, and a completed exchange ends in exitTalk, which returns to
     * Play.
     */
    private void talk() {
        //Gets all of the talk commands. After changing or adding in the case statement, don't
        // forget to update help.
        if(input.getText().toString().toLowerCase().equals("y")
                | input.getText().toString().toLowerCase().equals("y ")) {
            inputString = "y";
        } else if(input.getText().toString().toLowerCase().equals("n")
                | input.getText().toString().toLowerCase().equals("n ")) {
            inputString = "n";
        } else if(input.getText().toString().toLowerCase().equals("leave")
                | input.getText().toString().toLowerCase().equals("leave ")) {
            inputString = "leave";
        } else if(input.getText().toString().toLowerCase().equals("full")
                | input.getText().toString().toLowerCase().equals("full ")) {
            inputString = "full";
        } else inputString = input.getText().toString();

        if (map.village.OnHealer) {
            switch (inputString) {
                case "leave":
                case "n":
                    exitTalk(true);
                    break;
                case "full":
                    // full first fetches the healer's text for the player, then asks the boolean
                    // healer check; only if it passes is the gap between stats[3] and stats[4]
                    // bought at 4 per point. Example: stats[3] = 12 and stats[4] = 20 cost (20 -
                    // 12) * 4 = 32 money and set stats[3] to 20.
                    commandResult = map.village.healer(getResources(), map.player);
                    if (map.village.healer(map.player)) {
                        map.player.currentMoney -= (map.player.stats[4]-map.player.stats[3]) * 4;
                        map.player.stats[3] = map.player.stats[4]; }
                    exitTalk(false);
                    break;
                default:
                    try {
                        // Any other reply is read as an amount; non-numbers such as y throw
                        // NumberFormatException and reach the catch below, which ends the talk.
                        heal = Integer.parseInt(inputString);
                        // Amounts of zero or less, or above stats[4] - stats[3], are rejected and
                        // the talk stays open so another number can be entered. Example: with
                        // stats[3] = 15 and stats[4] = 20, 6 is rejected and 5 is accepted.
                        if (heal <= 0
                                | heal > map.player.stats[4]
                                | heal > map.player.stats[4] - map.player.stats[3]) {
                            commandResult = getString(R.string.healerfalse);
                            break;
                        }
                        // The price is 4 per point, so 5 points need 20 money; too little money
                        // ends the talk with nothing changed.
                        if (heal * 4 > map.player.currentMoney) {
                            commandResult = getString(R.string.healernomoney);
                            exitTalk(false);
                            break;
                        }
                        // With enough money the amount is paid and added to stats[3]; e.g. 30
                        // money and heal 5 leave 10 money and raise stats[3] by 5.
                        if (heal * 4 <= map.player.currentMoney) {
                            map.player.currentMoney -= heal * 4;
                            map.player.stats[3] += heal;
                            commandResult = getString(R.string.healerok);
                            exitTalk(false);
                        }
                        break;
                    } catch (Exception e) {
                        // Parse failures end the talk with the exception text, so the player must
                        // choose the healer again to retry.
                        commandResult = getString(R.string.healerexception);
                        exitTalk(false);
                        break;
                    }
            }
        } else {
            switch (inputString) {
                case "y":
                    // Smith, swordsman and stamina seller each show the village's text first and
                    // then, only if the matching boolean check on the player passes, apply the
                    // purchase here.
                    if (map.village.OnSmith) {
                        commandResult = map.village.smith(getResources(), map.player);
                        if (map.village.smith(map.player)) {
                            // nextInt(2) gives 0 or 1 with equal chance: 0 adds one to stats[0], 1
                            // adds one to stats[1], either costs 250, and the reply is replaced by
                            // the matching smithatk or smithdef text.
                            switch (rnd.nextInt(2)) {
                                case 0:
                                    map.player.stats[0] += 1;
                                    map.player.currentMoney -= 250;
                                    commandResult = getString(R.string.smithatk);
                                    break;
                                case 1:
                                    map.player.stats[1] += 1;
                                    map.player.currentMoney -= 250;
                                    commandResult = getString(R.string.smithdef);
                                    break;
                            }
                        }
                    } else if (map.village.OnSwordsman) {
                        commandResult = map.village.swordsman(getResources(), map.player);
                        if (map.village.swordsman(map.player)) {
                            // 350 money buys one point of stats[2]; the reply stays the
                            // swordsman's own text.
                            map.player.currentMoney -= 350;
                            map.player.stats[2] += 1;
                        }
                    } else if (map.village.OnStamina) {
                        commandResult = map.village.stamina(getResources(), map.player);
                        if(map.village.stamina(map.player)) {
                            map.player.currentMoney -= 200;
                            // nextInt(6) + 5 yields 5 to 10; a roll of 3 gives a bonus of 8 added
                            // to stats[4] for 200 money, and the bonus is formatted into the
                            // reply.
                            staminaBonus = rnd.nextInt(6)+5;
                            map.player.stats[4] += staminaBonus;
                            commandResult = getString(R.string.staminaok, staminaBonus);
                        }
                    } else if (map.village.OnMan) {
                        // The man only advances the level after dungeon1's treasure has been
                        // collected; otherwise manfalse is shown and the level stays.
                        if (map.dungeon1.treasure.IsCollected) {
                            // nextInt(7) picks one of seven name strings for the manok text; cases
                            // 0 to 6 cover every result, so a reply is always set.
                            switch (rnd.nextInt(7)) {
                                case 0: commandResult = getString(R.string.manok,
                                        getString(R.string.alex)); break;
                                case 1: commandResult = getString(R.string.manok,
                                        getString(R.string.axel)); break;
                                case 2: commandResult = getString(R.string.manok,
                                        getString(R.string.leon)); break;
                                case 3: commandResult = getString(R.string.manok,
                                        getString(R.string.nico)); break;
                                case 4: commandResult = getString(R.string.manok,
                                        getString(R.string.martin)); break;
                                case 5: commandResult = getString(R.string.manok,
                                        getString(R.string.pascal)); break;
                                case 6: commandResult = getString(R.string.manok,
                                        getString(R.string.dome)); break;
                            }
                            //new level
                            player = map.player;    //Temporarily saves the player for keeping
                            // his/her stats to the new game
                            level++;
                            // level is raised before the new map is built so createNewGame
                            // receives the new level; the saved Player then replaces the fresh
                            // map's player, keeping its stats and money, and setSpawn runs on it
                            // only after that swap.
                            map = BasicComs.createNewGame(getResources(), level);
                            map.player = player;
                            map.player.setSpawn();
                            gameState = GameState.Play;
                            // InVillage is cleared on the carried-over player, since it entered
                            // this talk from a village on the old map.
                            player.InVillage = false;
                            score.setText(getString(R.string.score, level));
                        } else commandResult = getString(R.string.manfalse);
                    }
                    // Runs for every y, including after a level advance, so the village flags of
                    // whatever map is current are reset and the state returns to Play.
                    exitTalk(false);
                    break;
                case "n":
                    exitTalk(true);
                    break;
                case "leave":
                    exitTalk(true);
                    break;
                default:
                    // Unknown input keeps the talk open; only y, n and leave end it for these
                    // persons.
                    commandResult = getString(R.string.invalid);
                    break;
            }
        }
    }
    /**
     * Closes any talk: with leave true the reply is replaced by the leftperson text, otherwise the
     * reply already set by the caller is kept. All five On flags are cleared so the next talk
     * starts with none set, and the state returns to Play.
     */
    private void exitTalk(Boolean leave) {
        //reset all
        if (leave) commandResult = getString(R.string.leftperson);
        map.village.OnHealer = false;
        map.village.OnSwordsman = false;
        map.village.OnSmith = false;
        map.village.OnMan = false;
        map.village.OnStamina = false;
        gameState = GameState.Play;
    }

    /**
     * Handles input while the player is inside a dungeon. It parses like play(), but its switch
     * answers movement with dungeon1's description, and unknown words get the invalid text instead
     * of quoting the input.
     */
    private void dungeon() {
        //checks all of the input and ignores one space at the end
        if(input.getText().toString().toLowerCase().equals("search")
                | input.getText().toString().toLowerCase().equals("search ")) {
            inputString = "search";
        } else if(input.getText().toString().toLowerCase().equals("help")
                | input.getText().toString().toLowerCase().equals("help ")) {
            inputString = "help";
        } else if(input.getText().toString().toLowerCase().equals("lookaround")
                | input.getText().toString().toLowerCase().equals("lookaround ")) {
            inputString = "lookaround";
        } else if(input.getText().toString().toLowerCase().equals("run")
                | input.getText().toString().toLowerCase().equals("run ")) {
            inputString = "run";
        } else if(input.getText().toString().toLowerCase().equals("fight")
                | input.getText().toString().toLowerCase().equals("fight ")
                | input.getText().toString().toLowerCase().equals("f")
                | input.getText().toString().toLowerCase().equals("f ")){
            inputString = "fight";
        } else if(input.getText().toString().toLowerCase().equals("stats")
                | input.getText().toString().toLowerCase().equals("stats ")
                | input.getText().toString().toLowerCase().equals("status")
                | input.getText().toString().toLowerCase().equals("status ")) {
            inputString = "stats";
        } else if(input.getText().toString().toLowerCase().equals("left")
                | input.getText().toString().toLowerCase().equals("left ")) {
            inputString = "left";
        } else if(input.getText().toString().toLowerCase().equals("right")
                | input.getText().toString().toLowerCase().equals("right ")) {
            inputString = "right";
        } else if(input.getText().toString().toLowerCase().equals("forward")
                | input.getText().toString().toLowerCase().equals("forward ")
                | input.getText().toString().toLowerCase().equals("goforward")
                | input.getText().toString().toLowerCase().equals("goforward ")) {
            inputString = "forward";
        } else if(input.getText().toString().toLowerCase().equals("back")
                | input.getText().toString().toLowerCase().equals("back ")
                | input.getText().toString().toLowerCase().equals("goback")
                | input.getText().toString().toLowerCase().equals("goback ")) {
            inputString = "back";
        } else if(input.getText().toString().toLowerCase().equals("gonorth")
                | input.getText().toString().toLowerCase().equals("gonorth ")
                | input.getText().toString().toLowerCase().equals("north")
                | input.getText().toString().toLowerCase().equals("north ")
                | input.getText().toString().toLowerCase().equals("n")
                | input.getText().toString().toLowerCase().equals("n ")) {
            inputString = "north";
        } else if(input.getText().toString().toLowerCase().equals("goeast")
                | input.getText().toString().toLowerCase().equals("goeast ")
                | input.getText().toString().toLowerCase().equals("east")
                | input.getText().toString().toLowerCase().equals("east ")
                | input.getText().toString().toLowerCase().equals("e")
                | input.getText().toString().toLowerCase().equals("e ")) {
            inputString = "east";
        } else if(input.getText().toString().toLowerCase().equals("gosouth")
                | input.getText().toString().toLowerCase().equals("gosouth ")
                | input.getText().toString().toLowerCase().equals("south")
                | input.getText().toString().toLowerCase().equals("south ")
                | input.getText().toString().toLowerCase().equals("s")
                | input.getText().toString().toLowerCase().equals("s ")) {
            inputString = "south";
        } else if(input.getText().toString().toLowerCase().equals("gowest")
                | input.getText().toString().toLowerCase().equals("gowest ")
                | input.getText().toString().toLowerCase().equals("west")
                | input.getText().toString().toLowerCase().equals("west ")
                | input.getText().toString().toLowerCase().equals("w")
                | input.getText().toString().toLowerCase().equals("w ")) {
            inputString = "west";
        } else if(input.getText().toString().toLowerCase().equals("divbyzero")
                | input.getText().toString().toLowerCase().equals("divbyzero ")) {
            inputString = "!divbyzero";
        } else if(input.getText().toString().toLowerCase().equals("xxxprintmap")
                | input.getText().toString().toLowerCase().equals("xxxprintmap ")) {
            inputString = "!printmap";
        } else if(input.getText().toString().toLowerCase().equals("clear")
                | input.getText().toString().toLowerCase().equals("clear ")) {
            inputString = "clear";
        } else inputString = "";

        switch (inputString) {
            //moves the player
            case "north":
                // Moves use the same Map methods as the overworld; here they are refused only
                // during a fight, and a successful move is described from dungeon1.
                if (map.player.IsFighting == false) {
                    if(map.gonorth()) {
                        commandResult = map.dungeon1.tellPlayer(getResources());
                    }
                    else commandResult = getString(R.string.cantgothere); }
                else commandResult = getString(R.string.cantmove);
                break;
            case "south":
                if (map.player.IsFighting == false) {
                    if(map.gosouth()) {
                        commandResult = map.dungeon1.tellPlayer(getResources());
                    }
                    else commandResult = getString(R.string.cantgothere); }
                else commandResult = getString(R.string.cantmove);
                break;
            case "east":
                if (map.player.IsFighting == false) {
                    if(map.goeast()) {
                        commandResult = map.dungeon1.tellPlayer(getResources());
                    }
                    else commandResult = getString(R.string.cantgothere); }
                else commandResult = getString(R.string.cantmove);
                break;
            case "west":
                if (map.player.IsFighting == false) {
                    if(map.gowest()) {
                        // West is the only direction checked for leaving: if the move took the
                        // player out of the dungeon (InDungeon now false), the reply is
                        // leftdungeon and input returns to play().
                        if (!map.player.InDungeon) {
                            commandResult = getString(R.string.leftdungeon);
                            gameState = GameState.Play;
                        } else {
                            commandResult = map.dungeon1.tellPlayer(getResources());
                        }
                    }
                    else commandResult = getString(R.string.cantgothere); }
                else commandResult = getString(R.string.cantmove);
                break;
            //look around the dungeon
            case "lookaround":
                // The village check mirrors play(); during a fight the cantmove text is shown.
                if (!map.player.IsFighting && !map.player.InVillage) {
                    commandResult = map.dungeon1.tellPlayer(getResources());
                } else if (map.player.InVillage) {
                    commandResult = getString(R.string.lookvillage);
                } else {
                    commandResult = getString(R.string.cantmove);
                }
                break;
            case "search":
                if (map.player.IsFighting | map.player.InVillage) {
                    commandResult = getString(R.string.cantmove);
                } else {
                    commandResult = map.search(getResources());
                }
                break;
            //Run from an enemy (Fighting)
            case "run":
                if (map.player.IsFighting)
                    commandResult = map.player.run(map.enemy, getResources(), level,
                            getBaseContext());
                else commandResult = getString(R.string.cantrun);
                break;
            //Fight an enemy (Fighting)
            case "fight":
                if (map.player.IsFighting) {
                    commandResult = map.player.fight(map.enemy, true, getResources(),
                            level, getBaseContext());
                } else commandResult = getString(R.string.cantfight);
                break;
            case "stats": commandResult = map.player.getStats(getResources());
                break;
            case "help": commandResult = BasicComs.getCommandList(getResources());
                break;
            case "!divbyzero":
                commandResult = BasicComs.divideByZero(5, 0);
                break;
            case "!printmap":
                // Prints dungeon1's struct grid with the same static printer used for the
                // overworld field.
                commandResult = Map.printMap(map.dungeon1.struct);
                break;
            case "clear":
                output.setText("");
                commandResult = "";
                break;
            //If the input is not recognized by the game, this case is called
            default: commandResult = getString(R.string.invalid);
                break;
        }
    }

    /**
     * Accepts only newgame, load and tutorial; the menu stays active for tutorial and invalid
     * input, both of which sendOutput still echoes.
     */
    private void menu() {
        //Checks for all inputs in the Main Menu
        if(input.getText().toString().toLowerCase().equals("newgame")
                | input.getText().toString().toLowerCase().equals("newgame ")) {
            inputString = "newgame";
        } else if(input.getText().toString().toLowerCase().equals("load")
                | input.getText().toString().toLowerCase().equals("load ")) {
            inputString = "load";
        } else if(input.getText().toString().toLowerCase().equals("tutorial")
                | input.getText().toString().toLowerCase().equals("tutorial ")) {
            inputString = "tutorial";
        } else inputString = "";
        //Very simple case construction for the Menu.
        switch (inputString) {
            case "newgame":
                // deleteFiles runs before the map is built; the level used is 1 unless an earlier
                // game in this session advanced it, since returning to the menu does not reset it.
                BasicComs.deleteFiles(getBaseContext());
                map = BasicComs.createNewGame(getResources(), level);
                commandResult = getString(R.string.newcreated);
                commandResult += map.tellPlayer(getResources());
                gameState = GameState.Play;
                break;
            case "load":
                // The loaded map carries its own level, which replaces the field and the score
                // line; deleteFiles is called only after loadGame has returned.
                map = BasicComs.loadGame(getBaseContext(), getResources());
                level = map.level;
                score.setText(getString(R.string.score, level));
                commandResult = getString(R.string.load);
                gameState = GameState.Play;
                BasicComs.deleteFiles(getBaseContext());
                break;
            case "tutorial":
                commandResult = getString(R.string.tutorial);
                break;
            default:
                commandResult = getString(R.string.invalid);
                break;
        }
    }

    /**
     * Picks the scene picture after each turn. In a dungeon, the struct values of the four
     * neighbours of playerPos (row playerPos[0], column playerPos[1]: above, below, left, right)
     * are matched against fifteen fixed 0/1 patterns; outside, the field value under the player
     * picks a terrain picture.
     */
    public void setNewImage(Dungeon dungeon){
        if (map.player.InDungeon) {
            try {
                // a1 to a4 have exactly one neighbour equal to 0, b1 to b4 two zeros on adjacent
                // sides, c1 to c4 three zeros, d1 and d2 two zeros on opposite sides, d3 none.
                // Example: above 1, below 0, left 1, right 0 matches b1.
                if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.a1);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.a2);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.a3);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.a4);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.b1);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.b2);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.b3);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.b4);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.c1);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.c2);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.c3);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.c4);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.d1);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 0
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 0) {
                    imageView.setImageResource(R.drawable.d2);
                } else if (dungeon.struct[dungeon.playerPos[0] - 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0] + 1][dungeon.playerPos[1]] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] - 1] == 1
                        && dungeon.struct[dungeon.playerPos[0]][dungeon.playerPos[1] + 1] == 1) {
                    imageView.setImageResource(R.drawable.d3);
                } else {
                    // All four neighbours equal to 0, or any value other than 0 or 1, falls
                    // through to noll.
                    imageView.setImageResource(R.drawable.noll);
                }
            } catch (Exception e) {
                // A neighbour index outside the array, e.g. playerPos[0] = 0 making the row -1,
                // throws and is caught here, showing d1.
                imageView.setImageResource(R.drawable.d1);
            }
        } else {
            // Outside a dungeon the overworld cell at [locationY][locationX] picks the picture:
            // values 0 to 7 each have their own drawable, and anything else gets mipmap i, the
            // same picture used for the menu.
            switch (map.field[map.player.locationY][map.player.locationX]) {
                case 0: imageView.setImageResource(R.drawable.coast_0); break;
                case 1: imageView.setImageResource(R.drawable.forest_1); break;
                case 2: imageView.setImageResource(R.drawable.plains_2); break;
                case 3: imageView.setImageResource(R.drawable.lake_3); break;
                case 4: imageView.setImageResource(R.drawable.desert_4); break;
                case 5: imageView.setImageResource(R.drawable.mountains_5); break;
                case 6: imageView.setImageResource(R.drawable.village_6); break;
                case 7: imageView.setImageResource(R.drawable.dungeon_7); break;
                default: imageView.setImageResource(R.mipmap.i); break;
            }
        }
        // Checked last so it overrides whichever picture was chosen above whenever the game is
        // back in the menu.
        if (gameState == GameState.Menu) imageView.setImageResource(R.mipmap.i);
    }
}
