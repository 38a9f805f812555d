/*
 * Builds one of three fixed layouts of parts chosen by n and draws them, followed by any wells.
 * Any n other than 1, 2 or 3 leaves parts null and num_part 0, so draw_Site draws no parts.
 */
import java.awt.Color;
import java.awt.Graphics;

public class Site
{
	Part parts[];
	Well wells[];
	int num_part, num_well;
	/**
	 * Loop counter for the constructor; it lives as a field, not a local.
	 */
	int i;
	
	public Site(int n) {
		// Layout 1 places 21 parts one by one in a closed loop of hand-set points.
		if(n == 1) {
			num_part = 21;
			parts = new Part[num_part];
			parts[0] = new Part(200.,187.);
			parts[1] = new Part(184.,194.);
			parts[2] = new Part(172.,207.);
			parts[3] = new Part(164.,225.);
			parts[4] = new Part(163.,241.);
			parts[5] = new Part(168.,254.);
			parts[6] = new Part(178.,267.);
			parts[7] = new Part(192.,279.);
			parts[8] = new Part(210.,284.);
			parts[9] = new Part(225.,287.);
			parts[10] = new Part(240.,286.);
			parts[11] = new Part(255.,278.);
			parts[12] = new Part(269.,265.);
			parts[13] = new Part(274.,248.);
			parts[14] = new Part(275.,231.);
			parts[15] = new Part(271.,216.);
			parts[16] = new Part(269.,202.);
			parts[17] = new Part(258.,194.);
			parts[18] = new Part(244.,193.);
			parts[19] = new Part(231.,192.);
			parts[20] = new Part(215.,189.);
		}
		else if(n == 2) {
			num_part = 100;
			parts = new Part[num_part];
			Symbol symbol = new Symbol(Color.red,Symbol.FILLEDCIRCLE,1);
			for(i=0; i<40; i++) parts[i] =
				new Part(100+10*i,150,symbol);
			symbol = new Symbol(Color.green,Symbol.FILLEDCIRCLE,1);
			for(i=0; i<10; i++) parts[i+40] =
				new Part(500,150+10*i,symbol);
			symbol = new Symbol(Color.blue,Symbol.FILLEDCIRCLE,1);
			for(i=0; i<40; i++) parts[i+50] =
				new Part(500-10*i,250,symbol);
			symbol = new Symbol(Color.green,Symbol.FILLEDCIRCLE,1);
			for(i=0; i<10; i++) parts[i+90] =
				new Part(100,250-10*i,symbol);
		}
		else if(n == 3) {
			num_part = 102;
			parts = new Part[num_part];
			Symbol symbol = new Symbol(Color.green,Symbol.FILLEDSQUARE,1);
			for(i=0; i<7; i++) parts[i] =
				new Part(375+5.*i,330,symbol);
			symbol = new Symbol(Color.red,Symbol.FILLEDSQUARE,1);
			for(i=0; i<44; i++) parts[i+7] =
				new Part(410,330-5.*i,symbol);
			symbol = new Symbol(Color.green,Symbol.FILLEDSQUARE,1);
			for(i=0; i<7; i++) parts[i+51] =
				new Part(410-5.*i,110,symbol);
			symbol = new Symbol(Color.blue,Symbol.FILLEDSQUARE,1);
			for(i=0; i<44; i++) parts[i+58] =
				new Part(375,110+5.*i,symbol);
			symbol = new Symbol(Color.green,Symbol.FILLEDCIRCLE,7);
		}
	}
	
	public void draw_Site(Graphics g) {
		for(int i=0; i<num_part; i++) parts[i].draw_part(g);
		// num_well starts at 0, so this loop draws nothing until both num_well and wells are set.
		for(int i=0; i<num_well; i++) wells[i].draw_well(g);
	}

}
